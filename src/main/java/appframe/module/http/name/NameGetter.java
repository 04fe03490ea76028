/*
 * Strategy interface that maps one name string to another.
 */
package appframe.module.http.name;

public interface NameGetter {
    public String getName(String name);
}

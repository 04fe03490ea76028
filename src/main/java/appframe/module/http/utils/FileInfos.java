/*
 * Holds a name and an int size, set once in the constructor and readable within the package.
 */
package appframe.module.http.utils;

public class FileInfos {

    String name;

    int size;

    public FileInfos(String name, int size) {
        super();
        this.name = name;
        this.size = size;
    }

}

/*
 * Maps a name to MD5.encode of its bytes in the platform default charset.
 */
package appframe.module.http.name;

import appframe.utils.serialize.MD5;

public class MD5NameGetter implements NameGetter {

    public String getName(String name) {
        return MD5.encode(name.getBytes());
    }

}

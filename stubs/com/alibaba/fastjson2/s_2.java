// Stand-in for fastjson2's autoType check: answers a type name only when that class exists.
package com.alibaba.fastjson2;

public class s_2 {
    public String B(String typeName) {
        try {
            return Class.forName(typeName, false, s_2.class.getClassLoader()).getName();
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}

/*
 * Maps the BACHELOR and ASSOCIATE degree codes to display labels; any other code gives an empty
 * string.
 */
package com.zenvetia.exam.ui.major;

public class Constant {
    public static String getDegreeName(String degree) {
        switch (degree) {
            case "BACHELOR":
                return "本科";
            case "ASSOCIATE":
                return "专科";
        }
        return "";
    }
}

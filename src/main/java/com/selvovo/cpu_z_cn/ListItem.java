/*
 * Holds the data for one list row: a name, a description, an id, an image number, a type code and
 * any attached object.
 */
package com.selvovo.cpu_z_cn;

public class ListItem {
    public static final int TYPE_ITEM_A = 0;
    public static final int TYPE_ITEM_B = 1;
    public static final int TYPE_ITEM_C = 2;

    public static final int TYPE_MAX_COUNT = TYPE_ITEM_C + 1; // = 3

    public String name;
    public String description;
    public int id;
    public int imageNumber;
    public int type;

    public Object object; //for storing any object

    /**
     * New items start with id -1, image number 0 and type TYPE_ITEM_A until the caller changes
     * these fields.
     */
    ListItem(String _name, String _description) {
        name = _name;
        description = _description;
        id = -1;
        imageNumber = 0;
        type = TYPE_ITEM_A;
    }
}

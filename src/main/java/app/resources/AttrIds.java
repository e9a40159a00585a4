/*
 * Constant arrays of resource attribute ids; the first two arrays hold the same single id.
 */
package app.resources;

public abstract class AttrIds {

    public static final int[] STATE_ATTRS = {16842755};

    public static final int[] STATE_ATTRS_SECONDARY = {16842755};

    public static final int[] TYPE_ATTRS = {2130903416};

}

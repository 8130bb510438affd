/*
 * Each LiteMessage.Operation ordinal maps to a case number from 1 to 7, filled once when the class
 * loads, so a switch can index this array by ordinal. Every assignment catches NoSuchFieldError on
 * its own. If a constant is missing from the enum at runtime, its slot stays 0 and the remaining
 * slots are still filled.
 */
package app.core;

// Switch indices for the LiteMessage.Operation constants.
public class ProtoEnumSwitchMap {
    /**
     * Sized from the enum itself, so every ordinal has a slot; slots not assigned below stay 0.
     */
    public static final int[] $SwitchMap$app$core$LiteMessage$Operation = new int[LiteMessage.Operation.values().length];

    static {
        try {
            $SwitchMap$app$core$LiteMessage$Operation[LiteMessage.Operation.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$LiteMessage$Operation[LiteMessage.Operation.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$LiteMessage$Operation[LiteMessage.Operation.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$LiteMessage$Operation[LiteMessage.Operation.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$LiteMessage$Operation[LiteMessage.Operation.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$LiteMessage$Operation[LiteMessage.Operation.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$core$LiteMessage$Operation[LiteMessage.Operation.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}

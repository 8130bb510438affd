package app.core;

/**
 * 优先级
 * @Description: 优先级等级。
 */
public enum Priority {
    /**
     * Declared from most to least urgent, so ordinal order follows urgency.
     */
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW;
}

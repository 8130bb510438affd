package app.core;

import androidx.core.content.ContextCompat;

/**
 * The app's name for androidx's ContextCompat (checkSelfPermission, getColor).
 */
public class PermissionCompat extends ContextCompat {
}

package fingerprint.collect;

/**
 * Indicates that fp doesn't have permission to complete the task.
 *
 */
public class PermissionNotGrantedException extends FingerprintException {

    PermissionNotGrantedException(Permission permission) {
        // The message names the permission; both codes are -1 for every permission.
        super("Permission not granted: " + permission.getValue(), "-1", -1);
    }
}

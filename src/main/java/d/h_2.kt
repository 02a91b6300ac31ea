package d

/** ManagedActivityResultLauncher of a permission request (input: the permission, output: granted). */
typealias h_2 = androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>

/*
 * Registers an activity result contract whose static type is unknown: the contract is cast
 * unchecked, so a value that is not a contract throws at registration.
 */
package c

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract

@Suppress("UNCHECKED_CAST")
fun ActivityResultRegistry.c(key: String, contract: Any?, callback: ActivityResultCallback<Any?>): ActivityResultLauncher<Any?> =
    register(key, contract as ActivityResultContract<Any?, Any?>, callback)

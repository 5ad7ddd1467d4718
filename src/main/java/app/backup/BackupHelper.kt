package app.backup

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.io.File

/**
 * Backup file locations and the coroutine helpers the CSV backup runs on.
 */
object BackupHelper {

    /**
     * Path of [fileName] inside [folderName] of the app's external files dir (internal files dir
     * when there is no external storage); the folder is created if needed. Null when it cannot be.
     */
    @JvmStatic
    fun getFilePath(context: Context, folderName: String, fileName: String): String? {
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        val folder = File(root, folderName)
        if (!folder.mkdirs() && !folder.isDirectory) return null
        return File(folder, fileName).absolutePath
    }

    /** Runs [block] on the IO dispatcher; its result is awaited through the Deferred. */
    fun <T> ioAsync(block: suspend CoroutineScope.() -> T): Deferred<T> =
        CoroutineScope(Dispatchers.IO).async(block = block)

    /** Runs [block] on the main thread. */
    fun mainLaunch(block: suspend CoroutineScope.() -> Unit): Job =
        CoroutineScope(Dispatchers.Main).launch(block = block)
}

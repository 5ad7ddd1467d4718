/*
 * Copies the rows of the HeartMonitorModel table out to a CSV file and back in again. exportToFile
 * asks BackupHelper for a path, writes the cursor's column names as a header row, then each row's
 * values as strings, and returns the file or null on any failure. importCsv reads a downloaded
 * CSV, turns the header into a quoted column list and every later row into a quoted value list,
 * and passes both to insertRows. insertRows inserts the rows in the background, reloads the whole
 * table into AppConstants.pendingItems, then on the main thread closes the progress dialog, shows
 * a toast and notifies the listener.
 */
package app.backup

import android.content.Context
import android.database.Cursor
import android.util.Log
import app.core.AppConstants
import app.core.ToastHelper.showWarningToast
import app.download.DownloadListener
import app.resources.StringRes
import app.util.csv.CsvReader
import app.util.csv.CsvWriter
import com.teltario.heartrate.helper.backup.gdrive.dismissProgressDialog
import com.teltario.heartrate.model.HeartMonitorModel
import com.teltario.heartrate.views.activities.ResultActivity
import com.orm.SugarRecord
import com.orm.query.Select
import com.orm.util.NamingHelper
import java.io.File
import java.io.FileReader
import java.io.FileWriter

object CsvExporter {
    
    val TAG: String = CsvExporter::class.java.name
    
    /**
     * Returns null both when BackupHelper gives no path and when any step throws, so a non-null
     * result means the whole table was written and flushed.
     */
    fun Context.exportToFile(folderName: String, fileName: String): File? {
        var csvFile: File? = null
        val absolutePath: String? = BackupHelper.getFilePath(this, folderName, fileName)
        var cursor: Cursor? = null
        var fileWriter: FileWriter? = null
        if (absolutePath != null) {
            csvFile = File(absolutePath)
            try {
                // createNewFile does nothing if the file already exists; FileWriter then truncates
                // it, so an earlier export at the same path is overwritten.
                csvFile.createNewFile()
                fileWriter = FileWriter(csvFile)
                val csvWriter = CsvWriter(fileWriter)
                NamingHelper.toSQLNameDefault("HeartMonitorModel")
                cursor = Select.from(HeartMonitorModel::class.java).cursor
                csvWriter.writeRow(cursor.columnNames)
                while (cursor.moveToNext()) {
                    // Every column is read with getString, so all values are written as text, and
                    // a null cell stays null in the array given to writeRow.
                    val arrStr = arrayOfNulls<String>(cursor.columnCount)
                    for (i in 0 until cursor.columnCount) {
                        arrStr[i] = cursor.getString(i)
                    }
                    csvWriter.writeRow(arrStr)
                }
                csvWriter.flush()
                cursor.close()
                Log.d(TAG, "Exported")
            } catch (sqlEx: Throwable) {
                Log.e(TAG, "" + sqlEx.message)
                // Any Throwable lands here, not just SQL errors, and turns the result into null.
                csvFile = null
            } finally {
                cursor?.close()
                // Closing is wrapped so that a failure while closing cannot throw out of finally
                // and replace the result.
                runCatching { fileWriter?.close() }
            }
            
        }
        return csvFile
    }
    
    /**
     * The whole file is read before the database is touched, so a read error here leaves the table
     * unchanged; such errors are logged and the progress dialog is closed, and the listener is
     * called only after a successful import.
     */
    fun importCsv(downloadedFile: File, context: Context, listener: DownloadListener) {
        var fileReader: FileReader? = null
        try {
            fileReader = FileReader(downloadedFile)
            val reader = CsvReader(fileReader)
            
            val builder1 = StringBuilder()
            var rowCount = 0
            // One entry per data row, each already formatted as an SQL value list.
            val responses = ArrayList<StringBuilder>()
            
            while (true) {
                val line = reader.readRow() ?: break
                val builder = StringBuilder()
                
                for ((index, string) in line.withIndex()) {
                    
                    if (rowCount == 0) {
                        // The first row holds the column names
                        val quotedColumn = "\"" + string.replace("\"", "\"\"") + "\""
                        // No comma after the last column, so a header of id and bpm becomes
                        // "id","bpm".
                        if (index == line.size - 1) {
                            builder1.append(quotedColumn)
                        } else {
                            builder1.append(quotedColumn).append(",")
                        }
                    } else {
                        // Each value is wrapped in double quotes with inner quotes doubled, so the
                        // cells 5 and a"b become "5","a""b".
                        val escaped = string.replace("\"", "\"\"")
                        if (index == line.size - 1) {
                            builder.append("\"").append(escaped).append("\"")
                        } else {
                            builder.append("\"").append(escaped).append("\",")
                        }
                        
                    }
                }
                // The header row goes only into builder1, never into responses.
                if (rowCount != 0) responses.add(builder)
                rowCount++
                
            }
            
            Log.d(TAG, "$builder1-------$responses")
            
            // Table name derived from the model name with the ORM's default naming rule.
            val tableName = NamingHelper.toSQLNameDefault("HeartMonitorModel")
            
            insertRows(tableName, builder1, responses, context, listener)
            
        } catch (ex: Throwable) {
            Log.e(TAG, ex.toString())
            dismissProgressDialog()
        } finally {
            runCatching { fileReader?.close() }
        }
        
    }
    
    /**
     * Starts the work and returns at once, before any row is inserted; the returned string says
     * nothing about the outcome.
     */
    private fun insertRows(
        tableName: String,
        builder: StringBuilder,
        responses: ArrayList<StringBuilder>, context: Context, listener: DownloadListener
    ): String {
        // The insert block is awaited before the reload block starts, so the reload never reads
        // the table while rows are still being written.
        BackupHelper.ioAsync {
            BackupHelper.ioAsync {
                // One statement per row; with insert or replace, a row clashing with an existing
                // primary or unique key replaces that row instead of failing.
                responses.forEach { sq ->
                    SugarRecord.executeQuery(
                        """Insert or Replace INTO $tableName (""" + builder.toString() + ") values(" + sq + ")"
                    )
                }
                Log.d(TAG, "Child 1 -> Insert All -> ioCoroutine : ")
                
            }.await()
            
            BackupHelper.ioAsync {
                
                Log.d(TAG, "Child 2 -> ioCoroutine : ")
                
                var list: List<HeartMonitorModel>? = null
                
                // The full table, old and imported rows together, becomes the new pendingItems,
                // and ResultActivity is flagged to refresh.
                BackupHelper.ioAsync {
                    list = SugarRecord.listAll(HeartMonitorModel::class.java)
                    ResultActivity.shouldRefresh = true
                    AppConstants.pendingItems.clear()
                    AppConstants.pendingItems = list!!
                    Log.d(TAG, "Child 2A -> list all -> ioCoroutine : ")
                    Log.d(TAG, "Child 2A -> List : ${list}")
                    
                }.await()
                
                // Dialog, toast and listener run on the main thread only after the reload has been
                // awaited, so the listener sees the updated pendingItems.
                BackupHelper.mainLaunch {
                    Log.d(TAG, "Child 2B -> mainCoroutine : ")
                    Log.d(TAG, "Child 2B -> List : ${AppConstants.pendingItems}")
                    dismissProgressDialog()
                    showWarningToast(context.getString(StringRes.importCompleted))
                    listener.onDownloadComplete()
                    
                }
            }
            
        }
        return "1"
        
    }
}

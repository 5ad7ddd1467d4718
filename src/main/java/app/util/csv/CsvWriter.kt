package app.util.csv

import java.io.Writer

/**
 * Writes rows as CSV (RFC 4180): every field quoted, quotes doubled, rows ended by a newline; a
 * null field is written empty.
 */
class CsvWriter(private val writer: Writer) {

    fun writeRow(row: Array<String?>) {
        writer.write(row.joinToString(",") { "\"" + (it ?: "").replace("\"", "\"\"") + "\"" })
        writer.write("\n")
    }

    fun flush() {
        writer.flush()
    }
}

package app.util.csv

import java.io.BufferedReader
import java.io.Reader

/**
 * Reads CSV rows (RFC 4180: quoted fields may hold commas, doubled quotes and line breaks).
 */
class CsvReader(reader: Reader) {
    private val input = BufferedReader(reader)

    /** The next row's fields, or null at the end of the input. */
    fun readRow(): Array<String>? {
        var line = input.readLine() ?: return null
        val fields = ArrayList<String>()
        val field = StringBuilder()
        var quoted = false
        var i = 0
        while (true) {
            if (i == line.length) {
                if (quoted) {
                    // A quoted field goes on over the line break.
                    field.append('\n')
                    line = input.readLine() ?: break
                    i = 0
                    continue
                }
                break
            }
            val c = line[i]
            if (quoted) {
                if (c == '"') {
                    if (i + 1 < line.length && line[i + 1] == '"') {
                        field.append('"')
                        i++
                    } else {
                        quoted = false
                    }
                } else {
                    field.append(c)
                }
            } else when (c) {
                '"' -> quoted = true
                ',' -> {
                    fields.add(field.toString())
                    field.setLength(0)
                }
                else -> field.append(c)
            }
            i++
        }
        fields.add(field.toString())
        return fields.toTypedArray()
    }
}

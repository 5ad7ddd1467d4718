/*
 * Mutable metadata for one Drive file; every property has a default, so an empty instance can be
 * filled in later.
 */
package com.teltario.heartrate.helper.backup.gdrive.model

import com.google.api.client.util.DateTime

/**
 * Unlike the other fields, size is non-null and starts at 0.
 */
data class GoogleDriveFileHolder(
    var id: String? = null,
    var folderId: String? = null,
    var name: String? = null,
    var modifiedTime: DateTime? = null,
    var size: Long = 0,
    var createdTime: DateTime? = null,
    var starred: Boolean? = null,
    var date: String? = null
)

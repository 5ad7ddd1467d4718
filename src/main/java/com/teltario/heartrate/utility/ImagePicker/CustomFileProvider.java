/*
 * Empty subclass of FileProvider; all of its behaviour comes from the androidx class.
 */
package com.teltario.heartrate.utility.ImagePicker;

import androidx.core.content.FileProvider;

public class CustomFileProvider extends FileProvider {
}

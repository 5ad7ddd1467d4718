/*
 * Declares an empty class with no fields or methods.
 */
package com.teltario.heartrate.views.activities;

public class ScanActivity {
}

/*
 * Holds the log tag constant for the records fragment code.
 */
package com.telnotix.mymicrophone.ui.fragments.records.presentation.view.impl

private const val TAG = "RecordsFragment"

/*
 * Stand-in for the MuPDF-based summary viewer activity (com.artifex.mupdfdemo.SummaryActivity)
 * that the app starts to show a meeting summary. No renderer is rebuilt: like the document viewer
 * stand-in, this screen shows the name and the local path of the file it was given.
 */
package com.artifex.mupdfdemo;

public class SummaryActivity extends MuPDFActivity {
}

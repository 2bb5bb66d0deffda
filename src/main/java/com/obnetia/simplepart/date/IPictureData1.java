package com.obnetia.simplepart.date;

/**
 * Base64 PNG placeholders for the simple channel's views: one solid shape each.
 */
public interface IPictureData1 {
    String INDEX_LOGIN_DATA = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAOklEQVR42mNgwAKcF7j/x4YZCAFcGokyiFjNWA0hVTOGIRQZQK5muCGjBlDBgIFPB1RJylTJTORmZwAjCMFgqnXw8QAAAABJRU5ErkJggg==";
}

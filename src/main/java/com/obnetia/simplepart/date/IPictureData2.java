package com.obnetia.simplepart.date;

/**
 * Base64 PNG placeholders for the simple channel's views: one solid shape each.
 */
public interface IPictureData2 {
    String INDEX_REGISTER_DATA = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAOklEQVR42mNgwAKeWpr+x4YZCAFcGokyiFjNWA0hVTOGIRQZQK5muCGjBlDBgIFPB1RJylTJTORmZwB0bOKwvDUy3wAAAABJRU5ErkJggg==";
}

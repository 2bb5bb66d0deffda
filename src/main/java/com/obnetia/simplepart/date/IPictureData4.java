package com.obnetia.simplepart.date;

/**
 * Base64 PNG placeholders for the simple channel's views: one solid shape each.
 */
public interface IPictureData4 {
    String PASSWORD_NO_VISIBLE = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAOklEQVR42mNgwAJKS0v/Y8MMhAAujUQZRKxmrIaQqhnDEIoMIFcz3JBRA6hgwMCnA6okZapkJnKzMwC5aexwKrJhuAAAAABJRU5ErkJggg==";
    String PASSWORD_VISIBLE = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAOklEQVR42mNgwALkOp7+x4YZCAFcGokyiFjNWA0hVTOGIRQZQK5muCGjBlDBgIFPB1RJylTJTORmZwDL0RA/kjh/2AAAAABJRU5ErkJggg==";
}

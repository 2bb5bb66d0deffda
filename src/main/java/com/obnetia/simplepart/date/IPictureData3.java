package com.obnetia.simplepart.date;

/**
 * Base64 PNG placeholders for the simple channel's views: one solid shape each.
 */
public interface IPictureData3 {
    String BACK_DATA = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAARElEQVR42mNgoAAkJCT8J1sjDJOtkSQDsGkkygB8GvEaQIxGrAaQohHFAHI0UtcAir1AtUCkWjRSLSFRLSlTLTNhMwgAwcUPkO/Z3DwAAAAASUVORK5CYII=";
    String EDIT_CLEAR = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAOklEQVR42mNgwALmzZv3HxtmIARwaSTKIGI1YzWEVM0YhlBkALma4YaMGkAFAwY+HVAlKVMlM5GbnQH2xlBvWwNIRAAAAABJRU5ErkJggg==";
}

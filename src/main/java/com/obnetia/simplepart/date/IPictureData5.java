package com.obnetia.simplepart.date;

/**
 * Base64 PNG placeholders for the simple channel's views: one solid shape each.
 */
public interface IPictureData5 {
    String LOGIN_ACCOUNT = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGUlEQVR42mOwD9z6nxLMMGrAqAGjBgwXAwAXB0QfUeXw9wAAAABJRU5ErkJggg==";
    String LOGIN_PASSWORD = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGUlEQVR42mPoU1n1nxLMMGrAqAGjBgwXAwA3SFsfFluAAQAAAABJRU5ErkJggg==";
}

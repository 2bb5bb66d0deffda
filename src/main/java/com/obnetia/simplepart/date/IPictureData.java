package com.obnetia.simplepart.date;

/**
 * Base64 PNG placeholders for the simple channel's views: one solid shape each.
 */
public interface IPictureData {
    String REG_ACCOUNT_DATA = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGElEQVR42mNg6Kz+TxEeNWDUgFEDhosBAOG8Ax+ho54FAAAAAElFTkSuQmCC";
    String REG_PASSWORD_DATA = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAGUlEQVR42mP4Eij3nxLMMGrAqAGjBgwXAwBlqWIfzSaSpAAAAABJRU5ErkJggg==";
}

/*
 * Empty utility class with no members or behavior.
 */
package com.obrevo.guest.utils;

public class IconUtil {
}

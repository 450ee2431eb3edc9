/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.renvenia.melrivo.model;

public class ImageCacheModel {
}

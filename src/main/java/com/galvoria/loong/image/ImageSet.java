package com.galvoria.loong.image;

/** A set of images of the engine; drawing is not rebuilt, so it holds nothing. */
public class ImageSet {
}

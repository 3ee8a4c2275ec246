package com.galbeto.likeu.other;

/**
 * One image of an IImageList.
 */
public interface IImage {
}

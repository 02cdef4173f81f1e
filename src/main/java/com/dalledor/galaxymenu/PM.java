package com.dalledor.galaxymenu;

/**
 * Empty class with no fields or methods.
 */
public class PM {
}

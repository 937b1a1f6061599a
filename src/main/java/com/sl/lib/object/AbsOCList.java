package com.sl.lib.object;

import java.io.Serializable;

/**
 * where O means Object
 */
public class AbsOCList implements Serializable {
}

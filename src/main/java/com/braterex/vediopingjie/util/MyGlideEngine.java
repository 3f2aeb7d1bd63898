package com.braterex.vediopingjie.util;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The thumbnail engine handed to the picker. The system picker draws its own thumbnails, so it
 * asks nothing of it.
 */
public class MyGlideEngine implements ImageEngine {
}

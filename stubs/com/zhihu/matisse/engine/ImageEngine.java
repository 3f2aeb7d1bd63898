// Stand-in for the Matisse media picker: the thumbnail engine handed to it. The system picker that the stand-in starts draws its own thumbnails, so nothing is called on it.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}

// Stand-in for the Matisse image picker (com.zhihu.matisse), which no registry serves.
// The Glide thumbnail engine; the system picker that this stand-in opens
// draws its own thumbnails.
package com.zhihu.matisse.i111111i.i111111i;

public class GlideEngine {
}

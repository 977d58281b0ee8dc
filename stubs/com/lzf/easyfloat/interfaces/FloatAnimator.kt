// Stand-in for the EasyFloat floating-window library (com.lzf.easyfloat), which no registry serves:
// the window's show and hide animator. With none given, the window appears without animation.
package com.lzf.easyfloat.interfaces

interface FloatAnimator

// Stand-in for Glide's experiments builder (its map is not public in the served Glide): declarations only; only never-constructed branches of merged classes use it.
package com.bumptech.glide

interface f_2 {
    val a: Map<Any?, Any?>
}

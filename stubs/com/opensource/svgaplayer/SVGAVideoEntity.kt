// Stand-in for SVGAPlayer's SVGAVideoEntity: a parsed animation; here it keeps only where it came from and has no frames.
package com.opensource.svgaplayer

class SVGAVideoEntity(val source: String)

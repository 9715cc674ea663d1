// Stand-in for libpag's PAGLayer.
package org.libpag;

public class PAGLayer {}

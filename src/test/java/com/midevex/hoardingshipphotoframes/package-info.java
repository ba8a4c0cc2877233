/** The tests draw and decode for real, as the app does. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.midevex.hoardingshipphotoframes;

import org.robolectric.annotation.GraphicsMode;

package com.calvotro.resources;

/** Resource ids are held in the R$ classes of this package. */
public final class R {
}

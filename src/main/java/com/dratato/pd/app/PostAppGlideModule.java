package com.dratato.pd.app;

import app.listener.a_2;

public final class PostAppGlideModule extends a_2 {
}

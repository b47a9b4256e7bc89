/*
 * Base for PostListDao implementations that supplies a shared immutable empty list.
 */
package app.post.dao;

import java.util.Collections;
import java.util.List;

public abstract class AbstractPostListDao implements PostListDao{

    public static List emptyList() {
        return Collections.emptyList();
    }
}

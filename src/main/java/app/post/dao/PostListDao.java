package app.post.dao;

/**
 * Marker for the post-list DAOs; AbstractPostListDao is its base.
 */
public interface PostListDao {
}

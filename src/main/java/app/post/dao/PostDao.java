/*
 * Declares the reactive storage operations for post templates, read markers and drafts: reads
 * return Maybe values and writes return Completable, so nothing touches the database until a
 * caller subscribes.
 */
package app.post.dao;

import com.dratato.pd.app.post.logic.dao.model.PostDraftDO;
import com.dratato.pd.app.post.logic.dao.model.PostReadDO;
import com.dratato.pd.app.post.logic.dao.model.PostTemplateDO;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.List;

public interface PostDao {

  Maybe<List<PostTemplateDO>> getAllTemplates();

  Maybe<Integer> countTemplates();

  Maybe<List<PostReadDO>> getReadsByPostIds(long... postIds);

  Maybe<PostDraftDO> getDraft(String kindCode, long userId);

  Completable insertDraft(PostDraftDO draft);

  Completable insertTemplates(PostTemplateDO... templates);

  Completable clearTemplates();

  Completable insertRead(PostReadDO read);

  Completable deleteDraft(String kindCode, long userId);

}

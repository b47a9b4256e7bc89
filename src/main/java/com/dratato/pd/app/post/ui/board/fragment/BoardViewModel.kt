/*
 * Holds the board type and turns it into board data from PostRepository. Writing boardType updates
 * the backing MutableLiveData, and switchMap then points boardData at the repository's LiveData
 * for that type, dropping the earlier source. wrapContentHtml puts the board's HTML into a fixed
 * page for the fragment's WebView.
 */
package com.dratato.pd.app.post.ui.board.fragment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.dratato.pd.app.post.logic.network.repository.PostRepository
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel
import app.vo.BoardVO

class BoardViewModel(application: Application): BaseViewModel(application) {

    private val boardTypeLiveData = MutableLiveData<Int>()

    val boardData: LiveData<Result<BoardVO>> = Transformations.switchMap(boardTypeLiveData) { type ->
        PostRepository.getBoard(type)
    }

    /**
     * The viewport meta disables zoom. On load, the script sets every img to full width and auto
     * height, so images scale to the screen. The content is inserted into the body as is.
     */
    fun wrapContentHtml(content: String): String{
        return """
        <html>
            <head>
                <meta name="viewport" content="initial-scale=1.0, maximum-scale=1.0, user-scalable=no"/>
                <style type="text/css">
                    body {font-size:16px;}
                </style>
            </head>
            <body>
                <script type='text/javascript'>
                    window.onload = function(){
                        var img = document.getElementsByTagName('img');
                        for(var p in  img){
                            img[p].style.width = '100%';
                            img[p].style.height ='auto'
                        }
                    }
                </script>
                $content
            </body>
        </html>"""
    }

    /**
     * Reading this returns null until a type has been set.
     */
    var boardType: Int?
        get() = boardTypeLiveData.value
        set(value) {
            boardTypeLiveData.value = value
        }
}

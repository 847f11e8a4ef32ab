package app.search.init

import androidx.lifecycle.viewModelScope
import app.redux.effects.HideErrorEffect
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * consumeAsFlow allows only one collection, so this should run once per channel.
 */
fun SearchVM.collectQueries() {
    // без принудительного поиска запрос выполняется с задержкой 600 мс, новый запрос отменяет ожидающий.
    let { store ->
        viewModelScope.launch {
            queryChannel
                .consumeAsFlow()
                .flatMapLatest {
                    flow {
                        if (!it.forceSearch) {
                            delay(600)
                        }
                        emit(it)
                    }
                }
                .collect {
                    // One or two characters reset results to the empty search. Empty queries and
                    // those of three or more characters search as typed.
                    if (it.query.isNotEmpty() && it.query.length < 3) {
                        store.search("")
                        store.sendEffect(HideErrorEffect)
                    } else {

                        store.search(it.query)
                    }
                }
        }
    }
}

/*
 * Wraps a single nullable Boolean entry of the cache store, reached by a fixed key. Reads, writes
 * and the flow all go to that one entry; getFlow and setValue are aliases of the Cache2 members.
 */
package app.driver.orders

import kotlinx.coroutines.flow.Flow
import app.cache2.Cache2
import app.cache2.CacheStore

public class OrdersRecommendationSetting(
  private val cacheStore: CacheStore
) : Cache2<Boolean?> {
  /**
   * Looked up once, when the instance is built.
   */
  private val setting: Cache2<Boolean?> =
      cacheStore.getOrCreate<Boolean?>("is-enabled-orders-recommendation") as Cache2<Boolean?>

  public override fun asFlow(): Flow<Boolean?> = setting.asFlow()

  public fun getFlow(): Flow<Boolean?> = asFlow()

  public override fun get(): Boolean? = setting.get()

  public fun setValue(value: Boolean?) {
    setting.set(value)
  }

  /**
   * Writes through the interface go via setValue, so both paths reach the same entry.
   */
  public override fun set(value: Boolean?) {
    setValue(value)
  }
}

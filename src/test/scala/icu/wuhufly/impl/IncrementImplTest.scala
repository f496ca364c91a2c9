/*
 * Runs IncrementImpl against global temp views used as target tables, checking a populated target
 * and an empty one.
 */
package icu.wuhufly.impl

import org.apache.spark.sql.SparkSession
import org.junit.Assert.assertEquals
import org.junit.Test

class IncrementImplTest {
  val spark: SparkSession = SparkSession.builder().master("local").getOrCreate()
  import spark.implicits._

  /**
   * Target greatest(a,b) values are 5 and 3, so max is 5; source greatests 5,3,6,7,4 leave only
   * (6,1) and (2,7) above it.
   */
  @Test def returnsRowsAboveTargetMaxOfGreatestKey(): Unit = {
    Seq((1, 5), (3, 2)).toDF("a", "b").createOrReplaceGlobalTempView("target")
    val df = Seq((1, 5), (3, 2), (6, 1), (2, 7), (4, 4)).toDF("a", "b")
    val rows = new IncrementImpl().findIncremental("target", Array("a", "b"), df, "0", "global_temp")
    assertEquals(Set((6, 1), (2, 7)), rows.as[(Int, Int)].collect().toSet)
  }

  @Test def emptyTargetFallsBackToDefault(): Unit = {
    val df = Seq((1, 3), (4, 2), (0, 5), (2, 9)).toDF("id", "ts")
    df.limit(0).createOrReplaceGlobalTempView("empty")
    // With no target rows, default "0" applies: ids 1,4,2 exceed it, 0 does not.
    val rows = new IncrementImpl().findIncremental("empty", Array("id"), df, "0", "global_temp")
    assertEquals(3, rows.count())
  }
}

package icu.wuhufly.impl

import icu.wuhufly.Increment
import org.apache.spark.sql.{DataFrame, SparkSession}

class IncrementImpl extends Increment {
  /** 根据字段对比法提取增量数据
   *
   * @param tbName     表名
   * @param compareKey 用于对比的字段, 要求能唯一标识数据的变化, 例如: 更新时间、主键id
   * @param df         原数据
   * @param default    目标表对比字段为空时使用的默认值
   * @param dbName 数据库名
   * @return 原数据中对比字段大于目标表中最大值的增量数据
   */
  override def findIncremental(tbName: String, compareKey: Array[String], df: DataFrame, default: String, dbName: String): DataFrame = {
    val spark: SparkSession = df.sparkSession
    import spark.implicits._

    df.createOrReplaceTempView("new")
    var compCondition = ""

    if (compareKey.length > 1) {
      // With several keys, each row is compared by its largest key value.
      compCondition = compareKey.mkString("greatest(", ",", ")")
    } else if (compareKey.length == 1) {
      compCondition = compareKey.head
    }
    // default is pasted in as raw SQL, so string defaults must carry their own quotes.
    val maxCondition = "ifNull(max(%s), %s)".format(compCondition, default)
    spark.sql(
      s"""
         |select * from new
         |  where $compCondition > (select $maxCondition from $dbName.$tbName)
         |""".stripMargin)
  }
}

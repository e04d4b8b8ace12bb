package IxvaRo;

/** Built-in filter stage 3 of the default pipelines. */
class ThirdDefaultFilter implements FilterStage {
}

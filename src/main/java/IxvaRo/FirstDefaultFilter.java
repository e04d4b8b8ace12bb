package IxvaRo;

/** Built-in filter stage 1 of the default pipelines. */
class FirstDefaultFilter implements FilterStage {
}

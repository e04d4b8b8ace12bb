package IxvaRo;

/** Built-in filter stage 2 of the default pipelines. */
class SecondDefaultFilter implements FilterStage {
}
